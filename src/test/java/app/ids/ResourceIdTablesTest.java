package app.ids;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fixed numbers of the id tables name the same resources in the package the app loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTablesTest {

    @Test
    public void tableNumbersResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("abc_primary_text_material_dark",
                context.getResources().getResourceEntryName(ColorIds.abc_primary_text_material_dark));
        assertEquals("action_bar", context.getResources().getResourceEntryName(app.ids2.ViewIds.action_bar));
    }
}
