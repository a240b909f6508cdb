/*
 * Turns one ApplicationExitInfo into a single text line with its timestamp, reason code, status,
 * RSS and description, exposed as a Kotlin Function1.
 */
package R;

import android.app.ApplicationExitInfo;

import com.mw2.recomp.GameActivity;

import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class ExitInfoFormatter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ApplicationExitInfo e = (ApplicationExitInfo) obj;
        int i = GameActivity.$r8$clinit;
        // The timestamp is in epoch milliseconds; Date's string form uses the default time zone.
        Date date = new Date(e.getTimestamp());
        int reason = e.getReason();
        int status = e.getStatus();
        long rss = e.getRss();
        String description = e.getDescription();
        StringBuilder sb = new StringBuilder();
        sb.append(date);
        sb.append(" reason=");
        sb.append(reason);
        sb.append(" status=");
        sb.append(status);
        sb.append(" rss=");
        sb.append(rss);
        // The platform reports getRss in kilobytes, hence the KB suffix.
        sb.append("KB desc=");
        sb.append(description);
        return sb.toString();
    }
}
