package cyrera.base;

import lombok.Data;

import java.util.List;

/**
 * 导出请求
 *
 */
@Data
public class ExportRequest {
    /** 导出指定对象 */
    private List<String> ids;
    /** 导出路径 */
    private String exportPath;
}
