/*
 * Estimates link quality from transfer samples: addSample keeps a running mean of sample rates and
 * maps it to a Quality band once enough samples arrive, and notifies by idString when the band
 * changes. The three-argument constructor reuses the same fields as an id sequence with a text
 * prefix, which generateNewId2 advances and checkIdGenerated guards.
 */
package network;

import events.ChangeNotifier;

public final class BandwidthEstimator {
    public int average;
    public int id;
    public String idString;
    public static BandwidthEstimator instance;
    public Object quality;
    public int sampleCount;

    /**
     * Samples with zero duration, under 20000 bytes or a rate under 10 are dropped; the rate is
     * bits per millisecond, so 50000 bytes in 100 ms gives 4000.
     */
    public final synchronized void addSample(long bytes, long durationMs) {
        if (durationMs == 0) return;
        if (bytes < 20000) return;

        double bps = ((double) bytes / (double) durationMs) * 8.0;
        if (bps < 10) return;

        // Incremental mean: with average 100 over 1 sample and a new rate of 300, (100*1+300)/2 =
        // 200.
        int bitrateEstimate = (int) ((average * sampleCount + bps) / (sampleCount + 1));

        sampleCount++;
        average = bitrateEstimate;

        // Bands are set after five samples, or after two while still UNKNOWN; only the five-sample
        // case resets the window.
        if (sampleCount == 5 || ((Quality) quality == Quality.UNKNOWN && sampleCount == 2)) {
            Quality currentQuality = (Quality) quality;
            id = bitrateEstimate;
            if (bitrateEstimate <= 0) {
                quality = Quality.UNKNOWN;
            } else if (bitrateEstimate < 150) {
                quality = Quality.POOR;
            } else if (bitrateEstimate < 550) {
                quality = Quality.MODERATE;
            } else if (bitrateEstimate < 2000) {
                quality = Quality.GOOD;
            } else {
                quality = Quality.EXCELLENT;
            }
            if (sampleCount == 5) {
                average = 0;
                sampleCount = 0;
            }

            if ((Quality) quality != currentQuality) {
                ChangeNotifier.notifyChanged(idString);
            }
        }
    }
    public BandwidthEstimator() {
        this.quality = Quality.UNKNOWN;
        this.average = 0;
        this.sampleCount = 0;
        this.id = 0;
    }

    /**
     * The first call starts at firstId, held in average; later calls add idIncrement, held in
     * sampleCount, so firstId 10 and increment 3 give 10, 13, 16.
     */
    public final void generateNewId2() {
        int i;
        if (this.id == Integer.MIN_VALUE) {
            i = this.average;
        } else {
            i = this.id + this.sampleCount;
        }
        this.id = i;
        this.idString = (String) this.quality + i;
    }

    public final void checkIdGenerated() {
        if (this.id == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public BandwidthEstimator(int prefixNumber, int firstId, int idIncrement) {
        this.quality = prefixNumber != Integer.MIN_VALUE ? prefixNumber + "/" : "";
        this.average = firstId;
        this.sampleCount = idIncrement;
        this.id = Integer.MIN_VALUE;
        this.idString = "";
    }
}
