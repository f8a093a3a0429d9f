/*
 * Turns each study-history digest from getData into a MultiItemData entry carrying the digest
 * under ItemKey.OBJECT_DATA, with item type 18 or 17 chosen by the constructor flag.
 */
package com.obtato.zytg.view.adapter.person;

import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.recycler.MultiItemData;

import java.util.ArrayList;
import java.util.List;

public class StudyHistoryAdapter extends ItemSource<List<StudyHistoryDigest>> {
    private boolean useAltType = false;

    public StudyHistoryAdapter(boolean type) {
        useAltType = type;
    }

    @Override
    public ArrayList<MultiItemData> getItems() {
        // Entries are added to the inherited items list, and that list is returned.
        for (StudyHistoryDigest item : getData()) {
            items.add(MultiItemData.builder()
                .itemType(useAltType ? 18 : 17)
                .put(ItemKey.OBJECT_DATA, item)
                .build());
        }
        return items;
    }
}
