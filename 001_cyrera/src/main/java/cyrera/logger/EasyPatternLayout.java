/*
 * Provides a logback pattern layout whose pattern words include a custom %highlight that colours
 * by level and a %pid process id. The static block writes both entries into the map it shares with
 * PatternLayout, so they also change that map for every PatternLayout in the JVM and replace the
 * stock highlight converter.
 */
package cyrera.logger;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.PatternLayoutBase;

import java.util.Map;

/**
 * @Title: EasyPatternLayout
 *
 *  扩展消息格式转化
 *
 */
public class EasyPatternLayout extends PatternLayoutBase<ILoggingEvent> {

    /**
     * 描述:  [%highlight(%-5level)] [%blue(%d{yyyy-MM-dd HH:mm:ss.SSS})] [%magenta(%t)] - %yellow(%logger{1.})(%class:%line): %msg%^%n</pattern>
     *
     */
    private static Map<String, String> defaultConverterMap = PatternLayout.defaultConverterMap;

    static {
        defaultConverterMap.put("highlight", EasyHighlightingCompositeConverter.class.getName());
        defaultConverterMap.put("pid", PidClassicConverter.class.getName());
    }


    @Override
    public Map<String, String> getDefaultConverterMap() {
        return defaultConverterMap;
    }

    @Override
    public String doLayout(ILoggingEvent event) {
        // Before start the converter chain has not been built from the pattern, so an empty string
        // is returned instead of formatted text.
        if (!isStarted()) {
            return "";
        }
        return writeLoopOnConverters(event);
    }

    @Override
    protected String getPresentationHeaderPrefix() {
        return HEADER_PREFIX;
    }

    private static final String HEADER_PREFIX = "#logback.classic pattern: ";
}
