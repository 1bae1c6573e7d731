/*
 * Adds four chat commands (master_soul, awaken_conduit, tier and conduitstatus) by hooking the end
 * of the class_2170 constructor and registering literals on its dispatcher. Each handler finds the
 * sender's amulet and checks the progression state kept on it through SoulConduitAmuletItem. A
 * handler then either explains what is missing and returns 0, or acts and returns 1. The intended
 * order is master_soul once enough EXP exists, then awaken_conduit, then tier whenever kills have
 * pushed the points past a threshold. conduitstatus only prints the same report as using the item.
 */
package torvavo.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torvavo.SoulConduitAmulet;
import torvavo.item.SoulConduitAmuletItem;

@Mixin(class_2170.class)
public class CommandManagerMixin {

    /**
     * Injecting at TAIL means the constructor has finished before method_9235 is read for the
     * dispatcher.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void torvavo$registerCommands(class_2170.class_5364 environment, class_7157 commandRegistryAccess, CallbackInfo ci) {
        // The cast through Object lets the mixin class treat itself as the target type at runtime.
        CommandDispatcher<class_2168> dispatcher = ((class_2170) (Object) this).method_9235();
        
        // Register all Soul Conduit Amulet commands
        dispatcher.register(class_2170.method_9247("master_soul")
            .executes(this::masterSoulCommand));
            
        dispatcher.register(class_2170.method_9247("awaken_conduit")
            .executes(this::awakenConduitCommand));
            
        // The literal is tier; its handler copies the computed tier into the stored one.
        dispatcher.register(class_2170.method_9247("tier")
            .executes(this::tierUpgradeCommand));
            
        dispatcher.register(class_2170.method_9247("conduitstatus")
            .executes(this::conduitStatusCommand));
    }
    
    /**
     * The handlers declare CommandSyntaxException, so anything method_9207 throws passes up to the
     * dispatcher uncaught.
     */
    private int masterSoulCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        
        class_1799 amuletStack = findSoulConduitAmulet(player);
        // Null means the amulet is in neither hand nor any inventory slot. Returning 0 marks the
        // command as having done nothing.
        if (amuletStack == null) {
            player.method_7353(class_2561.method_43470("You must have a Soul Conduit Amulet to use this command!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // This is checked before EXP, so a mastered stack is refused even though its EXP keeps its
        // value.
        if (SoulConduitAmuletItem.isSoulMastered(amuletStack)) {
            player.method_7353(class_2561.method_43470("Your soul is already mastered!")
                .method_27692(class_124.field_1054), false);
            return 0;
        }
        
        int currentExp = SoulConduitAmuletItem.getSoulMasteryExp(amuletStack);
        if (currentExp < SoulConduitAmuletItem.SOUL_MASTERY_REQUIRED) {
            // Shows the shortfall; for example, 9700 EXP prints 300 more needed.
            player.method_7353(class_2561.method_43470("You need " + (SoulConduitAmuletItem.SOUL_MASTERY_REQUIRED - currentExp) + " more Soul Mastery EXP to master your soul!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Only the flag is set and EXP is left untouched. The death hook stops adding EXP once
        // this is true.
        SoulConduitAmuletItem.setSoulMastered(amuletStack, true);
        player.method_7353(class_2561.method_43470("Your soul has been mastered! You may now use /awaken_conduit to bind with a cosmic force!")
            .method_27692(class_124.field_1065), false);
        return 1;
    }
    
    private int awakenConduitCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        
        class_1799 amuletStack = findSoulConduitAmulet(player);
        if (amuletStack == null) {
            player.method_7353(class_2561.method_43470("You must have a Soul Conduit Amulet to use this command!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (!SoulConduitAmuletItem.isSoulMastered(amuletStack)) {
            player.method_7353(class_2561.method_43470("You must master your soul first using /master_soul!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Together with the mastery check, this means assignRandomConduit only runs on a stack
        // with no conduit, so a bound conduit is never replaced.
        if (SoulConduitAmuletItem.hasConduit(amuletStack)) {
            player.method_7353(class_2561.method_43470("You have already awakened a conduit!")
                .method_27692(class_124.field_1054), false);
            return 0;
        }
        
        // Assign a random conduit
        SoulConduitAmuletItem.assignRandomConduit(amuletStack);
        
        // Set initial tier to Initiate
        SoulConduitAmuletItem.setStoredTier(amuletStack, "Initiate");
        
        // The values are read back after assignment because the random choice happens inside
        // assignRandomConduit.
        String conduitType = SoulConduitAmuletItem.getConduitType(amuletStack);
        String category = SoulConduitAmuletItem.getConduitCategory(amuletStack);
        
        player.method_7353(class_2561.method_43470("Your essence has been permanently bound to the " + conduitType + " Conduit (" + category + ")! Your cosmic journey begins!")
            .method_27692(class_124.field_1076), false);
        return 1;
    }
    
    private int tierUpgradeCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        
        class_1799 amuletStack = findSoulConduitAmulet(player);
        if (amuletStack == null) {
            player.method_7353(class_2561.method_43470("You must have a Soul Conduit Amulet to use this command!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (!SoulConduitAmuletItem.hasConduit(amuletStack)) {
            player.method_7353(class_2561.method_43470("You must awaken a conduit first using /awaken_conduit!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The current tier comes from points and the stored tier from the key; when they are
        // equal, no upgrade is pending.
        String currentTier = SoulConduitAmuletItem.getCurrentTier(amuletStack);
        String storedTier = SoulConduitAmuletItem.getStoredTier(amuletStack);
        
        if (currentTier.equals(storedTier)) {
            int points = SoulConduitAmuletItem.getConduitMasteryPoints(amuletStack);
            // The next threshold follows the current tier. For example, Adept with 3200 points
            // prints 5000 - 3200 = 1800 more needed, while Master gives -1 and the maximum-tier
            // message.
            int nextThreshold = getNextThreshold(currentTier);
            if (nextThreshold == -1) {
                player.method_7353(class_2561.method_43470("You have already reached the maximum tier!")
                    .method_27692(class_124.field_1065), false);
            } else {
                player.method_7353(class_2561.method_43470("You need " + (nextThreshold - points) + " more Conduit Mastery Points to reach the next tier!")
                    .method_27692(class_124.field_1054), false);
            }
            // Both informational branches return 0 because nothing on the stack changed.
            return 0;
        }
        
        // Upgrade tier
        SoulConduitAmuletItem.setStoredTier(amuletStack, currentTier);
        // The current tier is copied outright, so several thresholds passed at once are taken in
        // one step; for example, stored Initiate at 5200 points becomes Expert.
        player.method_7353(class_2561.method_43470("Your Conduit tier has been upgraded to " + currentTier + "! Your powers grow stronger!")
            .method_27692(class_124.field_1076), false);
        return 1;
    }
    
    private int conduitStatusCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        
        class_1799 amuletStack = findSoulConduitAmulet(player);
        if (amuletStack == null) {
            player.method_7353(class_2561.method_43470("You must have a Soul Conduit Amulet to use this command!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The report uses whichever stack the search found, which can be an inventory slot rather
        // than a hand.
        SoulConduitAmuletItem.showStatus(player, amuletStack);
        return 1;
    }
    
    /**
     * The search runs main hand, then off hand, then inventory slots by index, and returns the
     * first stack whose item is the registered amulet instance. The stack itself is returned, so
     * the handlers' writes land on the player's own item.
     */
    private class_1799 findSoulConduitAmulet(class_3222 player) {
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
            // When several amulets are carried, only the first one found is read or changed.
            if (stack.method_7909() == SoulConduitAmulet.SoulConduitAmulet_ITEM) {
                return stack;
            }
        }
        
        return null;
    }
    
    /**
     * Maps a tier name to the points that unlock the next tier, with -1 meaning none. Any
     * unrecognised string falls back to the Adept threshold, the same as Initiate.
     */
    private int getNextThreshold(String currentTier) {
        switch (currentTier) {
            case "Initiate": return SoulConduitAmuletItem.ADEPT_THRESHOLD;
            case "Adept": return SoulConduitAmuletItem.EXPERT_THRESHOLD;
            case "Expert": return SoulConduitAmuletItem.MASTER_THRESHOLD;
            case "Master": return -1; // Max tier already
            default: return SoulConduitAmuletItem.ADEPT_THRESHOLD;
        }
    }
}
