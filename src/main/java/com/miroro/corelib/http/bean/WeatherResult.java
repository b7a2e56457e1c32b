package com.miroro.corelib.http.bean;

/**
 * @Description: 天气查询返回实体
 */
public class WeatherResult extends BaseResult {

    private static final long serialVersionUID = 1L;
}
