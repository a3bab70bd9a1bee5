/*
 * Forwards export to the same-named class in cn.com.ty.lift.common.export, creating a new instance
 * on each call.
 */
package cyrera.export;

import java.util.List;
import java.util.Map;

public class ExportUtils<T> {

    public void export(List<T> data, Map<String, String> headers, String fileName) {
        new cn.com.ty.lift.common.export.ExportUtils<T>().export(data, headers, fileName);
    }
}
