/*
 * End-to-end tests that run against an in-memory H2 database on a random port. Before each test, a
 * fresh random account is registered and logged in, and its token cookie is captured. call
 * attaches that cookie and a JSON content type to a request. The tests cover error messages, the
 * 401 check, creating, updating and deleting users with portrait and spell, and paged organization
 * listing.
 */
package com.ep.commons;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment=SpringBootTest.WebEnvironment.RANDOM_PORT,properties="spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
class ApplicationTest{

	@Autowired
	private MockMvc mvc;
	@Autowired
	private TestRestTemplate rest;
	/**
	 * Each test instance gets a new UUID, so registration never collides with an account from
	 * another test.
	 */
	private String account = UUID.randomUUID().toString();
	private Cookie token;

	@BeforeEach
	void login() throws Exception{
		mvc.perform(post("/register?password=pw&account="+account)).andExpect(jsonPath("$.account").value(account));
		// Login without remember-me must issue a session cookie (max-age -1) plus a name cookie
		// holding the account.
		token = mvc.perform(post("/login?password=pw&kindCode=1&account="+account))
				.andExpect(cookie().maxAge("token", -1)).andExpect(cookie().value("name", account))
				.andReturn().getResponse().getCookie("token");
	}

	private ResultActions call(MockHttpServletRequestBuilder request) throws Exception{
		return mvc.perform(request.cookie(token).contentType(MediaType.APPLICATION_JSON));
	}

	@Test
	void errorsAndToken() throws Exception{
		// Registering the same account again is refused, and a wrong password is rejected; the
		// error text appears in the response body.
		assertTrue(rest.postForObject("/register?password=x&account="+account, null, String.class).contains("账户已经被占用"));
		assertTrue(rest.postForObject("/login?password=x&kindCode=1&account="+account, null, String.class).contains("用户名或密码错误"));
		// The same path gives 401 without the cookie and passes the interceptor with it.
		mvc.perform(get("/user/x")).andExpect(status().isUnauthorized());
		call(get("/user/x")).andExpect(status().isOk());
	}

	@Test
	@Sql(statements="insert into attachment(id,name) values('a1','photo.png')")
	void user() throws Exception{
		// Creates user u1 in organ o1 with portrait a1, the attachment inserted by @Sql.
		call(post("/user/").content("{\"id\":\"u1\",\"account\":\"zhang\",\"name\":\"张三\",\"password\":\"pw\",\"primaryOrganId\":\"o1\",\"portraitId\":\"a1\"}"));
		// A second user with the same account but a new id is refused; MockMvc surfaces the
		// failure as a ServletException.
		assertThrows(ServletException.class, () -> call(post("/user/").content("{\"account\":\"zhang\"}")));
		// "zs" matches the spell derived from 张三.
		call(get("/organ/list/member?id=o1&param=zs")).andExpect(jsonPath("$.count").value(1));
		call(post("/user/").content("{\"id\":\"u1\",\"account\":\"li\",\"name\":\"李四\"}"));
		// After the second post to u1, the account is still zhang while spell is ls, derived from
		// the new name 李四.
		call(get("/user/u1")).andExpect(jsonPath("$.account").value("zhang"))
				.andExpect(jsonPath("$.spell").value("ls")).andExpect(jsonPath("$.portrait.name").value("photo.png"));
		// remberMe=true must give a seven-day cookie: 7 × 24 × 3600 = 604800 seconds.
		mvc.perform(post("/login?account=zhang&password=pw&kindCode=1&remberMe=true")).andExpect(cookie().maxAge("token", 604800));
		call(delete("/user/u1"));
		// After the delete, looking up u1 returns an empty body.
		call(get("/user/u1")).andExpect(content().string(""));
	}

	@Test
	void organ() throws Exception{
		for(String name : new String[]{"研发部", "销售部", "财务"})
			call(post("/organ/").content("{\"id\":\""+name+"\",\"name\":\""+name+"\"}"));
		// Two names contain 部, so count is 2. Page 2 with one row starts at offset 1 and returns
		// one record.
		call(get("/organ/list/0?param=部&page=2&rows=1")).andExpect(jsonPath("$.count").value(2))
				.andExpect(jsonPath("$.records.length()").value(1)).andExpect(jsonPath("$.page").value(2));
		call(delete("/organ/财务"));
		// After the delete, two organizations remain when the list is not filtered.
		call(get("/organ/list/0")).andExpect(jsonPath("$.count").value(2));
	}
}
