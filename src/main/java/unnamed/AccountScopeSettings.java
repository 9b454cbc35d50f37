/*
 * Holds an optional account, the required scopes and per-API scope sets, plus a client package, a
 * session tag and options. The constructor derives allScopes as the union of requiredScopes and
 * every ScopeSet in optionsMap. Builder collects the account, scopes, package, tag and options,
 * and builds with no per-API map.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import androidx.annotation.RecentlyNonNull;

import androidx.collection.ArraySet;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class AccountScopeSettings {

    @Nullable
    public final Account account;
    public final Set<Scope> allScopes;
    public final String clientPackage;
    public Integer extraValue;
    public final DefaultOptions options;
    public final Map<ClientApi<?>, ScopeSet> optionsMap;
    public final Set<Scope> requiredScopes;
    public final String sessionTag;

    public static final class Builder {

        @Nullable
        public Account account;
        public String clientPackage;
        public String sessionTag;
        public DefaultOptions options = DefaultOptions.DEFAULT;
        public ArraySet<Scope> scopes;

        @RecentlyNonNull
        public final AccountScopeSettings build() {
            // Passes a null optionsMap, a null view and code 0, so allScopes equals the builder's
            // scopes; null scopes give empty sets.
            return new AccountScopeSettings(this.account, this.scopes, null, 0, null, this.clientPackage, this.sessionTag, this.options);
        }
    }

    public static final class ScopeSet {
        public Set<Scope> scopes;
    }

    public AccountScopeSettings(@Nullable Account account, @RecentlyNonNull Set<Scope> scopes, @RecentlyNonNull Map<ClientApi<?>, ScopeSet> optionsMap, int code, @RecentlyNonNull View view, @RecentlyNonNull String clientPackage, @RecentlyNonNull String sessionTag, @RecentlyNonNull DefaultOptions options) {
        this.account = account;
        // unmodifiableSet wraps without copying, so later changes to the caller's set show through
        // requiredScopes; null becomes an empty set.
        this.requiredScopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        this.optionsMap = optionsMap == null ? Collections.emptyMap() : optionsMap;
        this.clientPackage = clientPackage;
        this.sessionTag = sessionTag;
        this.options = options;
        // A fresh HashSet, so allScopes is a snapshot; for example, required {A} with map sets {B}
        // and {A, C} gives {A, B, C}.
        HashSet hashSet = new HashSet(this.requiredScopes);
        for (ScopeSet scopeSet : this.optionsMap.values()) {
            hashSet.addAll(scopeSet.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }
}
