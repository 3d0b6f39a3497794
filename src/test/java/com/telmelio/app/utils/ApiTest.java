/*
 * Checks how Api sorts replies into onSuccess and onFailure, using a local JDK HttpServer that
 * answers every path with the string in reply and records the request's Authorization header.
 * login() sets the reply, calls A.login and settles so the callback has run, and each outcome is
 * appended to heard as "success token" or "code message". Before each test the server starts on a
 * free port, Api.URL points at it and Api.TOKEN is cleared.
 */
package com.telmelio.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.run.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import belvelia.library.utils.CCallBack;

/** How Api turns each kind of reply into onSuccess or onFailure, as every screen relies on. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
	private HttpServer server;
	private String reply;
	private String authorization;
	private final List<String> heard = new ArrayList<>();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port, read back for Api.URL below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			authorization = ex.getRequestHeaders().getFirst("Authorization");
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		Api.URL = "http://127.0.0.1:" + server.getAddress().getPort();
		Api.TOKEN = null;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * With throwOnSuccess, onSuccess records the token and then throws, to show what a callback's
	 * own exception turns into.
	 */
	private void login(String answer, boolean throwOnSuccess) {
		reply = answer;
		A.login("13800000000", "123456", null, new CCallBack<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo o) {
				heard.add("success " + o.getData().getToken());
				if (throwOnSuccess) {
					throw new IllegalStateException();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				heard.add(code + " " + msg);
			}
		});
		Screens.settle();
	}

	@Test
	public void repliesReachSuccessOrTheFailureTheyStandFor() {
		// Six replies give seven entries. A token gives success. Status 0 gives code 0 with the
		// message, and an object message arrives in map form {mobile=必填}. Non-JSON and an array in
		// data are both -999 parse failures. The throwing success adds a -999 program error after
		// its own entry.
		login("{\"status_code\":\"1\",\"data\":{\"token\":\"t1\"}}", false);
		login("{\"status_code\":\"0\",\"message\":\"账号或密码错误\"}", false);
		login("{\"status_code\":\"0\",\"message\":{\"mobile\":\"必填\"}}", false);
		login("not json", false);
		login("{\"status_code\":\"1\",\"data\":[]}", false);
		login("{\"status_code\":\"1\",\"data\":{\"token\":\"t2\"}}", true);
		assertEquals(java.util.Arrays.asList("success t1", "0 账号或密码错误", "0 {mobile=必填}", "-999 解析失败", "-999 解析失败",
				"success t2", "-999 程序异常"), heard);
	}

	@Test
	public void aStoredTokenIsSentAndA401ClearsIt() {
		// The saved token goes out as "Bearer stored". A 401 reply gives the fixed expiry message
		// instead of the server's message, and the token is removed.
		LoginInfo.saveToken(RuntimeEnvironment.getApplication(), "stored");
		login("{\"status_code\":\"401\",\"message\":\"unknown token\"}", false);
		assertEquals("Bearer stored", authorization);
		assertEquals("401 账号信息失效,请重新登录", heard.get(0));
		assertFalse(LoginInfo.hasToken(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void noServerIsANetworkFailure() {
		// The server is stopped before the request, so reply is never read and the failure is the
		// -999 network one.
		server.stop(0);
		login(null, false);
		assertEquals("-999 网络异常", heard.get(0));
	}
}
