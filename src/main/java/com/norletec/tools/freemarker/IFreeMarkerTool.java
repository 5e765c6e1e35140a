package com.norletec.tools.freemarker;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

/**
 * 自定义FreeMarker模板工具类
 * 
 */
public interface IFreeMarkerTool {
	/**
	 * 使用FreeMarker生成静态页面
	 * 
	 * @param tempName
	 *            模板相对地址
	 * @param dataMap
	 *            数据集合
	 * @param fileFullName
	 *            生成文件的绝对地址
	 */
	public void doStatic(String tempName, Map<String, Object> dataMap,
			String fileFullName) throws IOException, TemplateException;

}
