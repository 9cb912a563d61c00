package app.date.format;

import java.util.Date;

public interface DateFormatter {
    String format(Date date);
}
