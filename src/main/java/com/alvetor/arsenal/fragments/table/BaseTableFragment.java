package com.alvetor.arsenal.fragments.table;

import com.alvetor.arsenal.fragments.base.BaseTopPanelFragment;

/**
 * A table screen (fixtures, standings, player and team stats): its data is the league chosen in
 * the leagues bar.
 */
public abstract class BaseTableFragment extends BaseTopPanelFragment {
}
