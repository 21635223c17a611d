/*
 * Login token data that renders itself as the cookie AuthInterceptor reads: id becomes the cookie
 * value and scope becomes the cookie path.
 */
package com.ep.commons.tool.handle;

import javax.servlet.http.Cookie;

import lombok.Data;

@Data
public class AuthToken{

	public static final String COOKIE = "token";

	private String id;
	private String scope;
	private String uid;
	private Integer timeout;

	public Cookie toCookie(){
		Cookie cookie = new Cookie(COOKIE, id);
		cookie.setPath(scope);
		// Without a timeout the cookie keeps the servlet default max-age of -1, which makes it a
		// browser-session cookie.
		if(null != timeout)
			cookie.setMaxAge(timeout);
		return cookie;
	}
}
