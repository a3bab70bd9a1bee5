/*
 * Chooses the ANSI foreground color for text wrapped in the custom logback pattern element, based
 * on the logging event's level, so console lines are colored by severity. Logback's composite
 * converter base calls getForegroundColorCode for each event and wraps the inner converter's
 * output in the returned color code.
 */
package cn.com.ty.lift.common.logger;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.color.ANSIConstants;
import ch.qos.logback.core.pattern.color.ForegroundCompositeConverterBase;

/**
 * @Description: 为logback重写proFile: <property resource="logback-config.properties"/>
 * <property name="CONSOLE_LOG_PATTERN" value="%clr(%d{yyyy-MM-dd HH:mm:ss.SSS}){faint} %clr([%thread]){magenta} %clr(%-5level){highlight} %clr(%logger{20}.%M:){cyan} %msg%n"/>
 * <property name="FILE_LOG_PATTERN" value="${CONSOLE_LOG_PATTERN}"/>
 * <conversionRule conversionWord="clr" converterClass="cn.com.ty.lift.common.logger.EasyHighlightingCompositeConverter"/>
 * <logger name="org.apache.catalina.core.ContainerBase.[Tomcat].[localhost]" additivity="false" level="INFO"/>
 * </p>
 */
@SuppressWarnings("ALL")
public class EasyHighlightingCompositeConverter extends ForegroundCompositeConverterBase<ILoggingEvent> {
    @Override
    protected String getForegroundColorCode(ILoggingEvent event) {
        Level level = event.getLevel();
        // Switching on the level's integer value matches only these four levels. TRACE, and any
        // other level value, falls through to the default color.
        switch (level.toInt()) {
            case Level.ERROR_INT:
                return ANSIConstants.RED_FG; // 31=红色(Red)
            case Level.WARN_INT:
                return ANSIConstants.YELLOW_FG; // 33=黄色(Yellow)
            case Level.INFO_INT:
                return ANSIConstants.GREEN_FG; // 32=绿色(Green)
            case Level.DEBUG_INT:
                return ANSIConstants.MAGENTA_FG; // 35=红紫色(Magenta)
            default:
                return ANSIConstants.DEFAULT_FG; // 39=默认
        }
    }
}
