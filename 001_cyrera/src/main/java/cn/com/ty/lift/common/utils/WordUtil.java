/*
 * Renders a FreeMarker template from a folder into an output file meant as a Word document, and
 * encodes images as Base64 for use in template data. createWord builds a new Configuration on each
 * call through initConfiguration, loads the named template, and writes the processed output as
 * UTF-8 into the target file. Setup and writing failures are logged and rethrown as
 * IllegalArgumentException. The configuration's wrapper converts java.time values into FreeMarker
 * dates so that the configured formats apply to them.
 */
package cn.com.ty.lift.common.utils;

import cn.hutool.core.util.StrUtil;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.SimpleDate;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p/>
 * <p> word 工具
 * <p>
 */
public class WordUtil {
	private static Logger logger = LoggerFactory.getLogger(WordUtil.class);

	/**
	 * <p/>
	 * <p> 将图片 转成 base64
	 * <p>
	 *
	 * @param imageAbsolutePath
	 * @return
	 */
	public static String imageToBase64Str ( String imageAbsolutePath ) {

		try (InputStream is = new FileInputStream(imageAbsolutePath)) {
			// The array is sized from available() and filled by a single read call before being
			// encoded with Base64Encoder. Any failure, including a missing file, is logged and
			// returns null.
			byte[] data = new byte[is.available()];
			is.read(data);
			// 编码
			Base64Encoder encoder = new Base64Encoder();
			return encoder.encode(data);
		} catch ( Exception e ) {
			logger.error("图片转base64异常", e);
			return null;
		}

	}

	/**
	 * <p/>
	 * <p> 初始化 configuration
	 * <p>
	 *
	 * @param folderPath : ftl 模板所在的路径
	 * @return
	 */
	private static Configuration initConfiguration ( String folderPath ) {
		// A new Configuration on each call means settings are not shared between renders.
		Configuration configuration = new Configuration();
		configuration.setDefaultEncoding("utf-8");
		//设置时间格式
		//设置java.sql.Time类型的格式
		configuration.setTimeFormat("HH:mm:ss");
		//设置java.sql.Date类型的格式
		configuration.setDateFormat("yyyy-MM-dd");
		//设置java.sql.Timestamp类型的格式
		configuration.setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
		//java.time.LocalDate LocalTime LocalDateTime的format设置在对象解析
		BeansWrapper bw = new BeansWrapper() {
			@Override
			public TemplateModel wrap ( Object object )
					throws TemplateModelException {
				if (object instanceof LocalDate)
					return new SimpleDate(Date.valueOf((LocalDate) object));
				if (object instanceof LocalTime)
					return new SimpleDate(Time.valueOf((LocalTime) object));
				if (object instanceof LocalDateTime)
					return new SimpleDate(Timestamp.valueOf((LocalDateTime) object));

				return super.wrap(object);
			}
		};
		configuration.setObjectWrapper(bw);

		try {
			// Throws IOException when the folder is missing or is not a directory, which becomes
			// an IllegalArgumentException that names the path.
			configuration.setDirectoryForTemplateLoading(new File(folderPath));
		} catch ( IOException e ) {
			logger.error("初始化configuration失败，路径不存在：{}", folderPath);
			throw new IllegalArgumentException(StrUtil.format("初始化configuration失败，路径不存在：{}", folderPath));
		}

		return configuration;
	}

	/**
	 * <p/>
	 * <p> 将固定模板 填入 对象值，生成word
	 * <p>
	 *
	 * @param dataMap          模板 数据
	 * @param ftlFolderPath    ftl 模板文件 夹路径
	 * @param tempName         ftl 模板名
	 * @param outputFilePath   生成的内容输出到word的路径(包涵后缀名)
	 * @return 生成成功或失败
	 */
	public static boolean createWord ( Map<String, Object> dataMap, String ftlFolderPath, String tempName,
									   String outputFilePath ) {
		logger.info("开始创建word到本地");

		boolean result = false;
		Configuration configuration = initConfiguration(ftlFolderPath);
		//通过Template可以将模板文件输出到相应的流
		Template t = null;
		try {
			//按模板名从模板目录中加载模板文件
			t = configuration.getTemplate(tempName);
			t.setEncoding("utf-8");
		} catch ( IOException e ) {
			logger.error("在路径：{}里找不到：{}", ftlFolderPath, tempName);
			throw new IllegalArgumentException(StrUtil.format("在路径：{}里找不到：{}", ftlFolderPath, tempName));
		}

		File outFile = new File(outputFilePath);
		// Opening the stream truncates any existing file at that path. Try-with-resources closes
		// the writer and the stream even when rendering fails.
		try ( FileOutputStream fos = new FileOutputStream(outFile);
			  Writer out = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8")); ) {
			// The keys of dataMap become the template's top-level variables.
			t.process(dataMap, out);
			result = true;
			logger.info("word创建成功");
		} catch ( FileNotFoundException e ) {
			logger.error("文件不存在：{}", outFile);
			throw new IllegalArgumentException(StrUtil.format("文件不存在：{}", outFile));
		} catch ( UnsupportedEncodingException e ) {
			logger.error("未知的编码格式");
			throw new IllegalArgumentException("未知的编码格式");
		} catch ( TemplateException e ) {
			logger.error("模板异常");
			throw new IllegalArgumentException("模板异常");
		} catch ( IOException e ) {
			logger.error("IO异常");
			throw new IllegalArgumentException("IO异常");
		}

		// This line is reached only after a successful render, so the value returned is true.
		// Every failure surfaces as an exception.
		return result;
	}


	public static void main ( String[] args ) throws IOException {
		// 测试数据
		Map<String, Object> dataMap = new HashMap<>();

		List<Map<String, Object>> list = new ArrayList<>(16);

		// Builds ten rows numbered 1 to 10, with matching name, age and adress strings, under
		// itemList. It then adds a title, a text and a Base64 image, and renders test.ftl into a
		// .docx file.
		for ( int i = 0; i < 10; i++ ) {
			Map<String, Object> itemMap = new HashMap<>(16);
			itemMap.put("item", i + 1);
			itemMap.put("name", "name" + (i + 1));
			itemMap.put("age", "age" + (i + 1));
			itemMap.put("adress", "adress" + (i + 1));
			list.add(itemMap);
		}
		dataMap.put("itemList", list);
		dataMap.put("title", "我是标题");
		dataMap.put("text", "我是被替换后的对象");
		dataMap.put("base64_image", imageToBase64Str("C:\\Users\\demo\\Desktop\\newPic.jpg"));

		createWord(dataMap, "C:\\Users\\demo\\Desktop\\", "test.ftl", "C:\\Users\\demo\\Desktop\\test" + ".docx");
		System.out.println("模板生成成功");
	}
}
