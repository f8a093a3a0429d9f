package com.obtato.zytg.model.bean;

/**
 * Base of the responses to ApiJsonRequest calls; each response adds its own data.
 */
public class ApiJsonResponse {
}
