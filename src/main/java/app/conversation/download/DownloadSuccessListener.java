package app.conversation.download;

import c.b.b.p;

public final class DownloadSuccessListener implements p.b_2 {
    public final SoundDownloader soundDownloader;

    public DownloadSuccessListener(SoundDownloader soundDownloader) {
        this.soundDownloader = soundDownloader;
    }

    @Override
    public final void a(Object it) {
        soundDownloader.new DownloadTask().execute("");
    }
}
