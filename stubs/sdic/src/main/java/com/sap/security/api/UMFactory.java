// Stand-in for the user management library (outside code, see README): service (technical) users kept in memory by name.
package com.sap.security.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMFactory {
    private static final ServiceUserFactory SERVICE_USERS = new ServiceUserFactory();

    private UMFactory() {
    }

    public static ServiceUserFactory getServiceUserFactory() {
        return SERVICE_USERS;
    }

    public static final class ServiceUserFactory {
        /**
         * Service users live only in this map while the JVM runs, whereas the real user management
         * stores them persistently in its user store.
         */
        private final Map<String, IUser> users = new ConcurrentHashMap<>();

        private ServiceUserFactory() {
        }

        public IUser createServiceUser(String name) throws UMException {
            IUser user = new ServiceUser(name);
            if (users.putIfAbsent(name, user) != null) {
                throw new UserAlreadyExistsException("Service user " + name + " exists already");
            }
            return user;
        }

        public IUser getServiceUser(String name) throws UMException {
            IUser user = users.get(name);
            if (user == null) {
                throw new UMException("No service user " + name);
            }
            return user;
        }
    }

    private static final class ServiceUser implements IUser {
        private final String name;

        ServiceUser(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
