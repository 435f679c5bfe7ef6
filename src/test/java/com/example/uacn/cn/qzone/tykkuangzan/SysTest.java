/*
 * Runs a small HTTP server on a free loopback port that decodes each form field posted to
 * /appjiancelist.aspx and answers in UTF-8. SysDim.PostHtml_URL is pointed at that server. The
 * tests check that Sys.PostHtml sends its six arguments plus Submit as ordered form fields and
 * returns the body, or "0" for a path with no handler. They also check that Sys.MatcherStr gives
 * the captured group or "null".
 */
package com.example.uacn.cn.qzone.tykkuangzan.sys;

import static org.junit.Assert.assertEquals;

import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SysTest {
	private HttpServer site;
	private final List<String> fields = new ArrayList<String>();
	/**
	 * Saved so stopSite can restore the static URL for other tests.
	 */
	private final String url = SysDim.PostHtml_URL;

	@Before
	public void startSite() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		site.createContext("/appjiancelist.aspx", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b; (b = in.read()) >= 0;) {
				body.write(b);
			}
			for (String field : body.toString("UTF-8").split("&")) {
				// Each pair is decoded after splitting. An "&" inside a value arrives as %26, so
				// "内容 & 更多" stays one field.
				fields.add(URLDecoder.decode(field, "UTF-8"));
			}
			byte[] reply = "已收到".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			// The length is given up front, so the body is sent with a Content-Length header.
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		site.start();
	}

	@After
	public void stopSite() {
		site.stop(0);
		SysDim.PostHtml_URL = url;
	}

	@Test
	public void postHtmlPostsItsFormAndReturnsTheBodyOrZero() {
		String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + site.getAddress().getPort();
		SysDim.PostHtml_URL = base + "/appjiancelist.aspx";
		assertEquals("已收到", Sys.PostHtml("1", "2", "12345", "小明", "内容 & 更多", "好"));
		assertEquals("[UsId=1, ForNumber=2, QQNumber=12345, ZuanName=小明, Content=内容 & 更多, JieGuo=好, Submit=发送]",
				fields.toString());
		SysDim.PostHtml_URL = base + "/missing";
		// An unhandled path gets a 404 from HttpServer, and PostHtml returns "0" for it.
		assertEquals("0", Sys.PostHtml("1", "2", "12345", "小明", "内容", "好"));
	}

	@Test
	public void matcherStrReturnsTheFirstGroupOrNull() {
		// The result is the captured digits "42", not the whole "=42" match.
		assertEquals("42", Sys.MatcherStr("a=42;b=7", "=(\\d+)", 0));
		assertEquals("null", Sys.MatcherStr("none", "=(\\d+)", 0));
	}
}
