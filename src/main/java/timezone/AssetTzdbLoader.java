/*
 * Supplies ThreeTen Backport's time-zone rules from the app's assets. When the library first needs
 * zone rules, it calls initializeProviders, which reads TZDB.dat from the assets into a
 * TzdbZoneRulesProvider and registers it. A missing or unreadable asset becomes an
 * IllegalStateException, and errors while closing the stream are ignored.
 */
package timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetTzdbLoader extends ZoneRulesInitializer {
    private final Context context;

    AssetTzdbLoader(Context context) {
        this.context = context;
    }

    @Override
    protected void initializeProviders() {
        InputStream inputStream = null;
        TzdbZoneRulesProvider provider;
        try {
            inputStream = this.context.getAssets().open("org/threeten/bp/TZDB.dat");
            provider = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException("TZDB.dat missing from assets.", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        }
        // Registration happens after the stream is closed, on a provider that was fully built from
        // it.
        ZoneRulesProvider.registerProvider(provider);
    }
}
