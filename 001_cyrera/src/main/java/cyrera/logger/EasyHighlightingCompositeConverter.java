/*
 * Chooses the ANSI foreground colour for a log line from its level, for use as the %highlight
 * converter that EasyPatternLayout registers. The base class wraps the output of the enclosed
 * pattern in the returned colour code followed by a reset.
 */
package cyrera.logger;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.color.ANSIConstants;
import ch.qos.logback.core.pattern.color.ForegroundCompositeConverterBase;

/**
 * @Title: EasyHighlightingCompositeConverter
 *
 * 扩展前景色转化器
 */
public class EasyHighlightingCompositeConverter extends ForegroundCompositeConverterBase<ILoggingEvent> {
    protected String getForegroundColorCode(ILoggingEvent event) {
        Level level = event.getLevel();
        switch (level.toInt()) {
            case Level.TRACE_INT:
                return ANSIConstants.CYAN_FG;
            case Level.INFO_INT:
                return ANSIConstants.WHITE_FG;
            case Level.DEBUG_INT:
                return ANSIConstants.BLUE_FG;
            case Level.WARN_INT:
                return ANSIConstants.YELLOW_FG;
            case Level.ERROR_INT:
                return ANSIConstants.RED_FG;
            default:
                // Any level value not listed above, such as ALL or OFF, falls back to magenta.
                return ANSIConstants.MAGENTA_FG;
        }
    }
}
