package cn.com.ty.lift.common.export;

import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.util.List;
import java.util.Map;

public class ExportUtils<T>{

	/**
	 * 导出全部数据到本地
	 * @param dataList 导出数据列表
	 * @param heads 表头字段
	 * @param exportPath 文件存放路径
	 */
	public void export(List<T> dataList,Map<String,String> heads,String exportPath){
		ExcelWriter writer = ExcelUtil.getWriter(exportPath);
		//自定义标题别名
		heads.forEach((x,y) -> {
			writer.addHeaderAlias(x,y);
		});
		//默认忽略大小写
		writer.write(dataList, true);
		//宽度自适应
		writer.autoSizeColumnAll();
		//关闭writer，释放内存
		writer.close();

	}
}
