package com.draberex.player.streamer.preference;

import com.draberex.player.databinding.WizardBinding;
import com.draberex.player.databinding.WizardHolderBinding;

/**
 * The wizard on extra-large screens: the same form, as the holder layout includes it.
 */
public final class ConnectionWizardTabletHolder extends ConnectionWizard {
    @Override
    protected WizardBinding inflateWizard() {
        WizardHolderBinding holder = WizardHolderBinding.inflate(getLayoutInflater());
        setContentView(holder.getRoot());
        return WizardBinding.bind(holder.getRoot().getChildAt(0));
    }
}
