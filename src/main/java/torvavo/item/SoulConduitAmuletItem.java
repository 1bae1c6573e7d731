/*
 * Keeps all of the amulet's progression state as named keys in one compound held in the stack's
 * class_9334.field_49628 component, and exposes static getters and setters that the command and
 * death hooks call. Each setter reads the compound through getNbt, changes one key and writes the
 * whole compound back with setNbt. Using the item either rolls a soul type the first time or
 * prints the status report. Progression runs in this order: soul type, soul mastery EXP, the
 * mastered flag, a randomly assigned conduit, and then conduit mastery points, whose thresholds
 * give the tier.
 */
package torvavo.item;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Apart from the use action and the method_7886 result, this item keeps no per-copy state in the
 * instance. Everything lives on the stack, so the one registered instance serves every amulet.
 */
public class SoulConduitAmuletItem extends class_1792 {
    /**
     * initializeSoulType picks from these uniformly, so with eight entries each type has a 1 in 8
     * chance.
     */
    public static final String[] SOUL_TYPES = {
        "Determination", "Bravery", "Kindness", "Patience", 
        "Justice", "Perseverance", "Integrity", "Heart"
    };
    
    /**
     * assignRandomConduit picks this list with 40% odds, so each of the ten names comes out 4% of
     * the time.
     */
    public static final String[] PRIME_CONDUITS = {
        "Infinity", "Creation", "Fear", "Unity", "Fate", 
        "Weirdness", "Absolution", "Genesis", "Manipulation", "Principles"
    };
    
    /**
     * Picked with 45% odds and split over fourteen names, which gives about 3.2% per name.
     */
    public static final String[] FORBIDDEN_CONDUITS = {
        "Cosmos", "Anti-Principles", "Comedy", "Uselessness", 
        "Forgetfulness", "Chastity", "Aid", "Quality", "Center", 
        "Hypnosis", "Justification", "Design", "Disorder", "Misfortune"
    };
    
    /**
     * Picked with 15% odds and split over three names, which gives 5% per name.
     */
    public static final String[] BIO_CONDUITS = {
        "Pre-Eminence", "Superiority", "Truth"
    };
    
    // Tier thresholds
    public static final int INITIATE_THRESHOLD = 0;
    /**
     * getCurrentTier compares against these from the top down, so they must stay increasing. Any
     * count below ADEPT_THRESHOLD, including a negative one, falls through to Initiate.
     */
    public static final int ADEPT_THRESHOLD = 1000;
    public static final int EXPERT_THRESHOLD = 5000;
    public static final int MASTER_THRESHOLD = 15000;
    
    /**
     * At SOUL_EXP_PER_KILL of 50, reaching 10000 takes 200 counted kills.
     */
    public static final int SOUL_MASTERY_REQUIRED = 10000;
    public static final int SOUL_EXP_PER_KILL = 50;
    /**
     * At 10 points per kill, Adept needs 100 kills, Expert 500 and Master 1500.
     */
    public static final int CONDUIT_POINTS_PER_KILL = 10;

    public SoulConduitAmuletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When world.field_9236 is set, the method neither reads nor writes anything. It returns
        // the same result as the other path, so soul rolling and chat only happen where the flag
        // is false.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        
        // This is the stack in the hand that was used, and the static helpers write onto it
        // directly.
        class_1799 stack = user.method_5998(hand);
        
        // Initialize soul type if not already set
        if (!hasSoulType(stack)) {
            // On first use only, this rolls and stores a soul type, then reads it back for the
            // announcement.
            initializeSoulType(stack);
            user.method_7353(class_2561.method_43470("Your soul resonates with the power of " + getSoulType(stack) + "!")
                .method_27692(class_124.field_1065), false);
        } else {
            // Show status
            showStatus(user, stack);
        }
        
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Ties this base-class flag to conduit binding: it stays false until assignRandomConduit
        // stores a ConduitType.
        return hasConduit(stack);
    }

    // NBT Helper Methods
    public static void initializeSoulType(class_1799 stack) {
        // The repeated check turns the call into a no-op on a stack that already has a type, so
        // the death hook can call it without replacing an earlier roll.
        if (!hasSoulType(stack)) {
            Random random = new Random();
            // nextInt(8) yields 0 to 7, so every index of SOUL_TYPES is reachable.
            String soulType = SOUL_TYPES[random.nextInt(SOUL_TYPES.length)];
            setSoulType(stack, soulType);
        }
    }

    public static boolean hasSoulType(class_1799 stack) {
        // A missing component and a missing key both read as null, so a new stack reports false.
        return getSoulType(stack) != null;
    }

    public static String getSoulType(class_1799 stack) {
        var nbt = getNbt(stack);
        // The key check skips absent keys, and when the Optional from method_10558 is empty,
        // orElse also gives null.
        return nbt.method_10545("SoulType") ? nbt.method_10558("SoulType").orElse(null) : null;
    }

    public static void setSoulType(class_1799 stack, String soulType) {
        var nbt = getOrCreateNbt(stack);
        nbt.method_10582("SoulType", soulType);
        // The change is only kept on the stack once setNbt writes the compound back.
        setNbt(stack, nbt);
    }

    public static int getSoulMasteryExp(class_1799 stack) {
        var nbt = getNbt(stack);
        // A missing key reads as 0, so a new amulet starts at zero EXP.
        return nbt.method_10545("SoulMasteryExp") ? nbt.method_10550("SoulMasteryExp").orElse(0) : 0;
    }

    public static void addSoulMasteryExp(class_1799 stack, int exp) {
        var nbt = getOrCreateNbt(stack);
        // The current value comes from a fresh getNbt read and the sum goes into nbt; for example,
        // 9950 plus 50 stores 10000. The int sum is not clamped.
        int currentExp = getSoulMasteryExp(stack);
        nbt.method_10569("SoulMasteryExp", currentExp + exp);
        setNbt(stack, nbt);
    }

    public static boolean isSoulMastered(class_1799 stack) {
        var nbt = getNbt(stack);
        // An absent key means not mastered; in the shown code only /master_soul sets it to true.
        return nbt.method_10545("SoulMastered") && nbt.method_10577("SoulMastered").orElse(false);
    }

    public static void setSoulMastered(class_1799 stack, boolean mastered) {
        var nbt = getOrCreateNbt(stack);
        nbt.method_10556("SoulMastered", mastered);
        setNbt(stack, nbt);
    }

    public static boolean hasConduit(class_1799 stack) {
        return getConduitType(stack) != null;
    }

    public static String getConduitType(class_1799 stack) {
        var nbt = getNbt(stack);
        return nbt.method_10545("ConduitType") ? nbt.method_10558("ConduitType").orElse(null) : null;
    }

    public static void setConduitType(class_1799 stack, String conduitType) {
        var nbt = getOrCreateNbt(stack);
        nbt.method_10582("ConduitType", conduitType);
        setNbt(stack, nbt);
    }

    public static String getConduitCategory(class_1799 stack) {
        var nbt = getNbt(stack);
        // Stored apart from the conduit name as Prime, Forbidden or Bio by assignRandomConduit,
        // and reads null when unset.
        return nbt.method_10545("ConduitCategory") ? nbt.method_10558("ConduitCategory").orElse(null) : null;
    }

    public static void setConduitCategory(class_1799 stack, String category) {
        var nbt = getOrCreateNbt(stack);
        nbt.method_10582("ConduitCategory", category);
        setNbt(stack, nbt);
    }

    public static int getConduitMasteryPoints(class_1799 stack) {
        var nbt = getNbt(stack);
        return nbt.method_10545("ConduitMasteryPoints") ? nbt.method_10550("ConduitMasteryPoints").orElse(0) : 0;
    }

    public static void addConduitMasteryPoints(class_1799 stack, int points) {
        var nbt = getOrCreateNbt(stack);
        int currentPoints = getConduitMasteryPoints(stack);
        // Uses the same read, add and write pattern as addSoulMasteryExp; the death hook adds
        // CONDUIT_POINTS_PER_KILL per kill.
        nbt.method_10569("ConduitMasteryPoints", currentPoints + points);
        setNbt(stack, nbt);
    }

    public static String getCurrentTier(class_1799 stack) {
        // The tier is derived from points on each call and never stored here. For example, 4999
        // points gives Adept and 5000 gives Expert, because Master is checked first.
        int points = getConduitMasteryPoints(stack);
        if (points >= MASTER_THRESHOLD) {
            return "Master";
        } else if (points >= EXPERT_THRESHOLD) {
            return "Expert";
        } else if (points >= ADEPT_THRESHOLD) {
            return "Adept";
        } else {
            return "Initiate";
        }
    }

    public static String getStoredTier(class_1799 stack) {
        var nbt = getNbt(stack);
        // Defaults to Initiate when the key is absent, so an unwritten stack compares as Initiate
        // against getCurrentTier.
        return nbt.method_10545("ConduitTier") ? nbt.method_10558("ConduitTier").orElse("Initiate") : "Initiate";
    }

    public static void setStoredTier(class_1799 stack, String tier) {
        // Only /awaken_conduit and /tier write this key in the shown code. A gap between it and
        // getCurrentTier is what both /tier and the death hook test for.
        var nbt = getOrCreateNbt(stack);
        nbt.method_10582("ConduitTier", tier);
        setNbt(stack, nbt);
    }

    public static void assignRandomConduit(class_1799 stack) {
        Random random = new Random();
        
        // 40% Prime, 45% Forbidden, 15% Bio
        int categoryRoll = random.nextInt(100);
        String[] allConduits;
        String category;
        
        // The roll covers 0 to 99. Rolls 0 to 39 give Prime (40 values), 40 to 84 give Forbidden
        // (45 values) and 85 to 99 give Bio (15 values); for example, a roll of 85 lands in Bio.
        if (categoryRoll < 40) {
            allConduits = PRIME_CONDUITS;
            category = "Prime";
        } else if (categoryRoll < 85) {
            allConduits = FORBIDDEN_CONDUITS;
            category = "Forbidden";
        } else {
            allConduits = BIO_CONDUITS;
            category = "Bio";
        }
        
        // A second, independent draw chooses the name within the selected list.
        String conduit = allConduits[random.nextInt(allConduits.length)];
        // This overwrites any existing conduit, so /awaken_conduit refuses to call it once one is
        // bound.
        setConduitType(stack, conduit);
        setConduitCategory(stack, category);
    }

    public static void showStatus(class_1657 player, class_1799 stack) {
        // Every value is read fresh from the stack. The report prints the header, then the soul
        // lines, then either the conduit block or the no-conduit line.
        player.method_7353(class_2561.method_43470("=== Soul Conduit Amulet Status ===")
            .method_27692(class_124.field_1065), false);
        
        String soulType = getSoulType(stack);
        if (soulType != null) {
            player.method_7353(class_2561.method_43470("Soul Type: " + soulType)
                .method_27692(class_124.field_1054), false);
        }
        
        int soulExp = getSoulMasteryExp(stack);
        boolean mastered = isSoulMastered(stack);
        // The EXP shown can go past SOUL_MASTERY_REQUIRED, because kills keep adding EXP until the
        // soul is mastered.
        player.method_7353(class_2561.method_43470("Soul Mastery EXP: " + soulExp + "/" + SOUL_MASTERY_REQUIRED)
            .method_27692(mastered ? class_124.field_1060 : class_124.field_1068), false);
        player.method_7353(class_2561.method_43470("Soul Mastered: " + (mastered ? "Yes" : "No"))
            .method_27692(mastered ? class_124.field_1060 : class_124.field_1061), false);
        
        String conduitType = getConduitType(stack);
        if (conduitType != null) {
            String category = getConduitCategory(stack);
            player.method_7353(class_2561.method_43470("Conduit: " + conduitType + " (" + category + ")")
                .method_27692(class_124.field_1076), false);
            
            int points = getConduitMasteryPoints(stack);
            // Both the current and the stored tier are shown, so a pending /tier upgrade is
            // visible when they differ.
            String currentTier = getCurrentTier(stack);
            String storedTier = getStoredTier(stack);
            
            player.method_7353(class_2561.method_43470("Conduit Mastery Points: " + points)
                .method_27692(class_124.field_1075), false);
            player.method_7353(class_2561.method_43470("Current Tier: " + currentTier)
                .method_27692(class_124.field_1062), false);
            player.method_7353(class_2561.method_43470("Stored Tier: " + storedTier)
                .method_27692(class_124.field_1078), false);
        } else {
            player.method_7353(class_2561.method_43470("No Conduit bound")
                .method_27692(class_124.field_1080), false);
        }
    }

    // Helper methods for NBT handling
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 component = stack.method_58694(class_9334.field_49628);
        // An absent component yields a new empty compound, so every getter falls back to its
        // default and every setter starts from empty.
        return component != null ? component.method_57461() : new class_2487();
    }

    private static class_2487 getOrCreateNbt(class_1799 stack) {
        // Makes the same call as getNbt, so an empty compound it returns only reaches the stack
        // when setNbt writes it.
        return getNbt(stack);
    }

    private static void setNbt(class_1799 stack, class_2487 nbt) {
        // Replaces the whole component with one built from nbt, so every key in the compound is
        // written, not only the changed one.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
