/*
 * A bottom-sheet picker. setupWindow stretches the dialog to full width and pins it to the bottom.
 * initView then builds one DramaEpisodeInfo per finished episode and hands the list to an
 * EpisodeOrMemberAdapter on a six-column grid. The caller sets dramaInfo and currentIndex before
 * showing, because initView reads both as soon as the view exists.
 */
package app.drama.ui;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.model.DramaEpisodeInfo;
import com.elnenix.dayou.drama.model.DramaInfo;

import java.util.ArrayList;

import base.BaseBindingDialog;
import databinding.ChooseEpisodeBinding;
import drama.adapter.EpisodeOrMemberAdapter;
import session.UserSession;
import app.common.SharedCallback;
import app.callback.DialogCallback;

/**
 * The episode picker of the play screen: a grid of the drama's episodes, the current one selected
 * and the ones past the free count locked for non-VIP users. A tap goes to episodeListener.onConfirm(episode);
 * closing calls episodeListener.onDismiss().
 */
public class ChooseEpisodeDialog extends BaseBindingDialog<ChooseEpisodeBinding> {
    public DialogCallback episodeListener;
    public DramaInfo dramaInfo;
    /**
     * This goes straight into the adapter's selectedPosition, so it indexes the episode list,
     * where position 0 holds episode 1.
     */
    public int currentIndex;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        return ChooseEpisodeBinding.inflate(inflater, container, false);
    }

    @Override
    public final void setupWindow() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public final void initView() {
        // The VIP state is read once, so a change while the dialog is open does not redraw the
        // grid.
        boolean isVip = new UserSession(0).isVip();
        ArrayList<DramaEpisodeInfo> episodes = new ArrayList<>();
        // Episode numbers run from 1 to finish_total inclusive, so a finish_total of 0 leaves the
        // grid empty.
        for (int n = 1; n <= dramaInfo.finish_total; n++) {
            // The second argument flags episodes past unlock_num. For example, with unlock_num 5,
            // episodes 6 and up are flagged, and the same VIP flag goes to every episode.
            episodes.add(new DramaEpisodeInfo(n, n > dramaInfo.unlock_num, isVip));
        }
        EpisodeOrMemberAdapter adapter = new EpisodeOrMemberAdapter(0);
        adapter.selectedPosition = currentIndex;
        adapter.onItemClickListener = new SharedCallback(5, this);
        adapter.setItems(episodes);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void setListeners() {
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The super call comes first, so the fragment's own dismiss handling still runs before the
        // listener.
        super.onDismiss(dialogInterface);
        // The listener is optional here, unlike dramaInfo, which initView uses without a check.
        if (episodeListener != null) {
            episodeListener.onDismiss();
        }
    }
}
