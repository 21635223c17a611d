/*
 * Starts the Spring Boot application and registers a single AuthInterceptor for every MVC handler
 * path except /error, so controller requests are checked for a login token before they run.
 */
package com.ep.commons;

import com.ep.commons.tool.handle.AuthInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@SpringBootApplication
public class Application implements WebMvcConfigurer{

	public static void main(String[] args){
		SpringApplication.run(Application.class, args);
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry){
		// Only one interceptor instance is created here, so its in-memory token map is shared by
		// all requests.
		registry.addInterceptor(new AuthInterceptor()).excludePathPatterns("/error");
	}
}
