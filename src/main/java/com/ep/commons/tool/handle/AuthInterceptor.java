/*
 * Guards controller requests with a login token held in memory. preHandle passes handlers that are
 * not controller methods, and classes marked AuthNotRequired. For other requests it looks up the
 * "token" cookie value in the map and answers 401 when nothing is found. afterCompletion stores
 * any AuthToken that a handler left in the "authToken" request attribute, so a token is accepted
 * only from the next request onward.
 */
package com.ep.commons.tool.handle;

import com.ep.commons.tool.annotation.AuthNotRequired;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.util.WebUtils;

/** 登录令牌检查 */
public class AuthInterceptor implements HandlerInterceptor{

	/**
	 * Tokens keyed by their id. The map is concurrent because many request threads read and write
	 * it.
	 */
	private final Map<String,AuthToken> tokens = new ConcurrentHashMap<>();

	@Override
	public boolean preHandle(HttpServletRequest request,HttpServletResponse response,Object handler) throws Exception{
		// Resource handlers and other handlers that are not HandlerMethods skip the check
		// entirely.
		if(!(handler instanceof HandlerMethod method)
				|| method.getBeanType().isAnnotationPresent(AuthNotRequired.class))
			return true;
		Cookie cookie = WebUtils.getCookie(request, AuthToken.COOKIE);
		// A missing cookie and an unknown cookie value are treated the same way.
		AuthToken token = null == cookie ? null : tokens.get(cookie.getValue());
		if(null == token){
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "请先登录");
			return false;
		}
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request,HttpServletResponse response,Object handler,Exception ex){
		// This runs after the handler, even when the handler threw.
		if(request.getAttribute("authToken") instanceof AuthToken token)
			tokens.put(token.getId(), token);
	}
}
