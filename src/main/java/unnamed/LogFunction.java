/*
 * Script-callable "log" function that evaluates its arguments and hands a level, a message and up
 * to three extra strings to the logger's sink. It also passes the verbose and fatal flags fixed at
 * construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends NamedFunction {
    public final boolean fatal;
    public final LoggingContext logger;
    public final boolean verbose;

    public LogFunction(LoggingContext host, boolean verbose, boolean fatal) {
        super("log");
        this.logger = host;
        this.verbose = verbose;
        this.fatal = fatal;
    }

    @Override
    public final ScriptValue call(ScriptEnvironment env, List<ScriptValue> list) {
        int i;
        ParcelWriter2.checkArgCount("log", 1, list);
        // A single argument is treated as the message and logged at level 3.
        if (list.size() == 1) {
            this.logger.logSink.log(3, env.evaluate(list.get(0)).asString(), Collections.emptyList(), this.verbose, this.fatal);
            return ScriptValue.UNDEFINED;
        }
        // The first argument is a code mapped to a sink level: 2 gives 4, 3 gives 1, 5 gives 5, 6
        // gives 2, and any other code gives 3. For example, log(6, "x") logs "x" at level 2.
        int code = ParcelWriter2.toInt(env.evaluate(list.get(0)).asNumber());
        if (code == 2) {
            i = 4;
        } else if (code != 3) {
            i = code != 5 ? code != 6 ? 3 : 2 : 5;
        } else {
            i = 1;
        }
        String message = env.evaluate(list.get(1)).asString();
        if (list.size() == 2) {
            this.logger.logSink.log(i, message, Collections.emptyList(), this.verbose, this.fatal);
            return ScriptValue.UNDEFINED;
        }
        ArrayList arrayList = new ArrayList();
        // Takes only the arguments at indices 2 to 4 as extras; with seven arguments, the last two
        // are ignored.
        for (int i2 = 2; i2 < Math.min(list.size(), 5); i2++) {
            arrayList.add(env.evaluate(list.get(i2)).asString());
        }
        this.logger.logSink.log(i, message, arrayList, this.verbose, this.fatal);
        return ScriptValue.UNDEFINED;
    }
}
