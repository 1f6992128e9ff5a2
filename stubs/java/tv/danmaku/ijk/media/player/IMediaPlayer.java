// Stand-in for ijkplayer (not served by any registry): type only.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
