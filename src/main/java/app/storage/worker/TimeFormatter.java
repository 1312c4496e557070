package app.storage.worker;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class TimeFormatter {
    public static String formatDuration(int totalSeconds) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        if (totalSeconds < 3600) {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;

            if (seconds == 0) {
                seconds = 0;
            }
        } else {
            hours = totalSeconds / 3600;
            int remainder = totalSeconds % 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minutes = remainder / 60;
                    seconds = remainder % 60;

                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    seconds = remainder;
                }
            } else {
                seconds = 0;
            }
        }

        return hours + StringDecryptor.decrypt(new byte[]{}, 217) + minutes + StringDecoder.decode(new byte[]{}, 86)
                + seconds + StringDecoder.decode(new byte[]{}, 59);
    }
}
