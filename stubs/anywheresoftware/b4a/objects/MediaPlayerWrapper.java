package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Stand-in for B4A's MediaPlayerWrapper over android.media.MediaPlayer; raises EVENT_complete. */
public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    public void Initialize2(final BA ba, String eventName) {
        final String e = eventName.toLowerCase(BA.cul) + "_complete";
        MediaPlayer mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer m) {
                ba.raiseEvent(MediaPlayerWrapper.this, e);
            }
        });
        setObject(mp);
    }

    /** Loads dir/file; a dir given as a file:// URI is taken as its path. */
    public void Load(String dir, String file) throws java.io.IOException {
        // Only files on disk load here. B4A's MediaPlayer also opens files from File.DirAssets,
        // which this code would treat as an ordinary folder path.
        if (dir.startsWith("file://"))
            dir = dir.substring(7);
        getObject().reset();
        getObject().setDataSource(new java.io.File(dir, file).getPath());
        getObject().prepare();
    }

    public void Play() {
        getObject().start();
    }

    public void Stop() {
        getObject().stop();
    }

    public boolean IsPlaying() {
        return getObject().isPlaying();
    }

    public int getDuration() {
        return getObject().getDuration();
    }

    public int getPosition() {
        return getObject().getCurrentPosition();
    }

    public void setPosition(int ms) {
        getObject().seekTo(ms);
    }
}
