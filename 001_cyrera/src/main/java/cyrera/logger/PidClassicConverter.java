/*
 * Outputs the running JVM's process id for the %pid pattern word, giving the same value for every
 * event.
 */
package cyrera.logger;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * @Title: PidClassicConverter
 *
 * 扩展进程ID
 *
 */
public class PidClassicConverter extends ClassicConverter {

    public PidClassicConverter() {
        super();
    }

    @Override
    public String convert(ILoggingEvent event) {
        return String.valueOf(ProcessHandle.current().pid());
    }
}
