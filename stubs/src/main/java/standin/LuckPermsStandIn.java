// Stand-in for the LuckPerms plug-in: its LuckPerms service answers only a user's prefix, from what the console set.
package standin;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;

public class LuckPermsStandIn {
    final Map<UUID, String> prefixes = new HashMap<>();

    LuckPerms service() {
        return proxy(LuckPerms.class, null);
    }

    private <T> T proxy(Class<T> type, UUID user) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) ->
                switch (method.getName()) {
                    case "getUserManager" -> proxy(UserManager.class, null);
                    // Any UUID yields a User here, where LuckPerms' getUser gives null for a user
                    // who is not loaded.
                    case "getUser" -> proxy(User.class, (UUID) args[0]);
                    case "getCachedData" -> proxy(CachedDataManager.class, user);
                    case "getMetaData" -> proxy(CachedMetaData.class, user);
                    case "getPrefix" -> prefixes.get(user);
                    default -> throw new UnsupportedOperationException(method.getName() + " is not in the LuckPerms stand-in");
                }));
    }
}
