/*
 * Hooks the start of onDeath in class_1309 so that each death whose damage source's method_5529 is
 * a class_3222 feeds that player's amulet. The hook makes sure a soul type exists, adds
 * SOUL_EXP_PER_KILL to soul EXP until the soul is mastered, and adds CONDUIT_POINTS_PER_KILL once
 * a conduit is bound. It only tells the player when a command has become useful, and the commands
 * in CommandManagerMixin carry out the actual changes.
 */
package torvavo.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torvavo.SoulConduitAmulet;
import torvavo.item.SoulConduitAmuletItem;

@Mixin(class_1309.class)
public class PlayerEntityMixin {

    /**
     * Because this is injected at HEAD, the rewards are written before any of onDeath's own code
     * runs.
     */
    @Inject(method = "onDeath", at = @At("HEAD"))
    private void torvavo$onDeath(class_1282 damageSource, CallbackInfo ci) {
        class_1309 dyingEntity = (class_1309) (Object) this;
        
        // Only process on server side
        if (dyingEntity.method_37908().field_9236) {
            return;
        }
        
        // Check if the death was caused by a player
        if (damageSource.method_5529() instanceof class_3222 player) {
            
            // Find Soul Conduit Amulet in player's hands or inventory
            class_1799 amuletStack = findSoulConduitAmulet(player);
            if (amuletStack == null) {
                // Without an amulet, this kill leaves no progress anywhere.
                return;
            }
            
            // Initialize soul type if not set
            if (!SoulConduitAmuletItem.hasSoulType(amuletStack)) {
                // An amulet that was never used still gets the same soul type roll as on first
                // use.
                SoulConduitAmuletItem.initializeSoulType(amuletStack);
            }
            
            // Add Soul Mastery EXP if not mastered
            if (!SoulConduitAmuletItem.isSoulMastered(amuletStack)) {
                // EXP is read before and after adding, so the message fires only on the kill that
                // crosses 10000. For example, going from 9950 to 10000 sends it, but going from
                // 10000 to 10050 does not, because the earlier value already met the mark.
                int currentExp = SoulConduitAmuletItem.getSoulMasteryExp(amuletStack);
                SoulConduitAmuletItem.addSoulMasteryExp(amuletStack, SoulConduitAmuletItem.SOUL_EXP_PER_KILL);
                int newExp = SoulConduitAmuletItem.getSoulMasteryExp(amuletStack);
                
                // Check if the required EXP was just reached
                if (newExp >= SoulConduitAmuletItem.SOUL_MASTERY_REQUIRED && currentExp < SoulConduitAmuletItem.SOUL_MASTERY_REQUIRED) {
                    player.method_7353(class_2561.method_43470("Your soul has gained enough mastery! Use /master_soul to unlock its full power!")
                        .method_27692(class_124.field_1065), false);
                }
            }
            
            // Add Conduit Mastery Points if conduit is bound
            if (SoulConduitAmuletItem.hasConduit(amuletStack)) {
                // Points only start accruing after /awaken_conduit, and unlike EXP they keep
                // rising past MASTER_THRESHOLD.
                SoulConduitAmuletItem.addConduitMasteryPoints(amuletStack, SoulConduitAmuletItem.CONDUIT_POINTS_PER_KILL);
                
                // Check for tier upgrade
                String currentTier = SoulConduitAmuletItem.getCurrentTier(amuletStack);
                String storedTier = SoulConduitAmuletItem.getStoredTier(amuletStack);
                
                // The reminder repeats on every kill while the computed tier is ahead of the
                // stored one, until /tier brings them level.
                if (!currentTier.equals(storedTier)) {
                    player.method_7353(class_2561.method_43470("Your conduit has grown stronger! Use /tier to upgrade to " + currentTier + " tier!")
                        .method_27692(class_124.field_1076), false);
                }
            }
        }
    }
    
    /**
     * Uses the same search as CommandManagerMixin: main hand, off hand, then inventory slots by
     * index, with the first match winning. The stack itself is returned, so the additions persist
     * on it.
     */
    private class_1799 findSoulConduitAmulet(class_1657 player) {
        // Check main hand
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7909() == SoulConduitAmulet.SoulConduitAmulet_ITEM) {
            return mainHand;
        }
        
        // Check off hand
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == SoulConduitAmulet.SoulConduitAmulet_ITEM) {
            return offHand;
        }
        
        // Check inventory
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == SoulConduitAmulet.SoulConduitAmulet_ITEM) {
                return stack;
            }
        }
        
        return null;
    }
}
