package app.bundle.security.service.task;

/**
 * One download as the web page describes it before handing it to the
 * download manager: its kind, priority, shown name and address (content).
 */
public class DownloadInfo {
    public int category;
    public int priority;
    public int type;
    public String name;
    public String content;
    public long dbid;
}
