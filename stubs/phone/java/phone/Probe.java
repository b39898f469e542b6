// The phone's part under Robolectric (a device stand-in): what a phone's media framework reads
// from a media file (length, sound, picture size), here read with the machine's ffprobe.
package phone;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a file's length, streams and picture size with the machine's ffprobe, run once for each
 * path, modification time and size. A value given as N/A or left out stays 0 or false, and a
 * failed run throws IllegalStateException.
 */
public final class Probe {
    public long durationMs;
    public boolean hasAudio;
    public boolean hasVideo;
    public int width;
    public int height;

    private static final Map<String, Probe> CACHE = new HashMap<>();

    private Probe() {
    }

    public static synchronized Probe of(File file) {
        String key = file.getPath() + "@" + file.lastModified() + "/" + file.length();
        Probe probe = CACHE.get(key);
        if (probe == null) {
            probe = run(file);
            CACHE.put(key, probe);
        }
        return probe;
    }

    private static Probe run(File file) {
        Probe probe = new Probe();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,width,height", "-of", "default=nw=1",
                    file.getPath()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] pair = line.split("=", 2);
                if (pair.length < 2 || pair[1].equals("N/A")) continue;
                switch (pair[0]) {
                    case "codec_type":
                        probe.hasAudio |= pair[1].equals("audio");
                        probe.hasVideo |= pair[1].equals("video");
                        break;
                    case "width":
                        probe.width = Integer.parseInt(pair[1]);
                        break;
                    case "height":
                        probe.height = Integer.parseInt(pair[1]);
                        break;
                    case "duration":
                        probe.durationMs = Math.round(Double.parseDouble(pair[1]) * 1000);
                        break;
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("ffprobe failed on " + file, e);
        }
        return probe;
    }
}
