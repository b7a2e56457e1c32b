package com.miroro.corelib.utils;

import com.miroro.corelib.http.bean.BaseRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: 通过反射把请求实体的字段转成请求参数
 */
public class ReflectUtil {

    /**
     * 请求实体声明的非静态字段，字段名为参数名，null值传null
     */
    public static List<BasicNameValuePair> getHttpList(BaseRequest request) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Field field : request.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(request);
                list.add(new BasicNameValuePair(field.getName(), value == null ? null : String.valueOf(value)));
            } catch (IllegalAccessException e) {
                Logger.e(e.getMessage());
            }
        }
        return list;
    }
}
