// Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource (ExoPlayer 2, not served by
// the registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * One media file at a URI. The stand-in player takes only the file's length from it: the duration
 * in the movie header ("mvhd" box inside "moov") of an MP4 file.
 */
public class ExtractorMediaSource {

    private static final int BOX_MOOV = 0x6d6f6f76;
    private static final int BOX_MVHD = 0x6d766864;

    private final DefaultHttpDataSourceFactory dataSourceFactory;
    private final Uri uri;

    ExtractorMediaSource(DefaultHttpDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    /** Reads the media's duration in milliseconds. Blocking: call it off the main thread. */
    public long readDurationMs() throws IOException {
        // The library's ExtractorMediaSource has no such method; it is a MediaSource that the
        // player prepares and that extracts tracks from many container formats. This stub reads
        // only the duration of an MP4 file and throws IOException on any other file.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(dataSourceFactory.open(uri)))) {
            long moovSize = findBox(in, Long.MAX_VALUE, BOX_MOOV);
            findBox(in, moovSize, BOX_MVHD);
            int version = in.readUnsignedByte();
            // flags, then creation and modification times (32 or 64 bits each)
            skipFully(in, 3 + (version == 1 ? 16 : 8));
            long timescale = in.readInt() & 0xFFFFFFFFL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
            if (timescale == 0) {
                throw new IOException("No timescale in the movie header of " + uri);
            }
            return duration * 1000 / timescale;
        }
    }

    /**
     * Skips boxes until one of the given type within the next limit bytes and returns the size of
     * its payload, which the stream is then at.
     */
    private long findBox(DataInputStream in, long limit, int type) throws IOException {
        while (limit >= 8) {
            long size = in.readInt() & 0xFFFFFFFFL;
            int boxType = in.readInt();
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                // the box runs to the end of its parent
                size = limit;
            }
            if (size < header || size > limit) {
                break;
            }
            if (boxType == type) {
                return size - header;
            }
            skipFully(in, size - header);
            limit -= size;
        }
        throw new IOException("Not an MP4 file with a movie header: " + uri);
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** Makes media sources that read through one data source factory. */
    public static class Factory {

        private final DefaultHttpDataSourceFactory dataSourceFactory;

        /**
         * The library's Factory takes any DataSource.Factory, while this stub accepts only
         * DefaultHttpDataSourceFactory.
         */
        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
