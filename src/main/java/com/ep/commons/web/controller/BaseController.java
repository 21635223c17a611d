/*
 * Base class for controllers. Each subclass gets a logger named after its concrete class and the
 * primary organization id read from the organ.primaryId property; saveLog writes at info level.
 */
package com.ep.commons.web.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public abstract class BaseController{

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Value("${organ.primaryId}")
	protected String primaryOrganId;

	protected void saveLog(String message){
		logger.info(message);
	}
}
