/*
 * Renders a FreeMarker template, looked up by relative name in the configuration of the configurer
 * bean injected by name, with the given data map, and writes the output to a file at an absolute
 * path.
 */
package com.norletec.tools.freemarker;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

/**
 * 自定义FreeMarker模板工具类
 * 
 */
@Component
public class FreeMarkerTool implements IFreeMarkerTool {

	@Resource(name = "freeMarkerConfigurer")
	private FreeMarkerConfigurer freeMarkerConfigurer;
	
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
	@Override
	public void doStatic(String tempName, Map<String, Object> dataMap,
			String fileFullName) throws IOException, TemplateException {
		// 获取模板
		Template temp = freeMarkerConfigurer.getConfiguration().getTemplate(
				tempName);
		// The template is fetched first, so a missing template throws before this line creates or
		// truncates the target file.
		FileOutputStream fos = new FileOutputStream(new File(fileFullName));
		// No charset is given, so the platform default encoding is used.
		Writer out = new OutputStreamWriter(fos);
		try {
			temp.process(dataMap, out);
			out.flush();
		} finally {
			// Closed also when processing fails.
			if (out != null) {
				out.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}
}
