// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkLibLoader): the hook that loads ijkplayer's
// native libraries. The stand-in player uses the platform MediaPlayer, so nothing calls it.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
