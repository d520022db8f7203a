package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; pageSize is the page size of every fragment's list requests.
 */
public abstract class BaseFragment extends Fragment {
    public static int pageSize = 10;
}
