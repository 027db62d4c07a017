package contactselect;

import com.galvonex.ecosystem.data.EcoEntryController;

/** A contact picker that shows the ecosystem entries once they are known. */
public interface ContactSelectView {
    void onEcoEntryLoaded(EcoEntryController ecoEntry);
}
