package testsupport;

import org.junit.rules.ExternalResource;

import java.security.Permission;

/** Traps System.exit while a test runs: an exit throws {@link Exited} instead of ending the test JVM. */
public final class ExitTrap extends ExternalResource {

    /** Thrown in place of System.exit. */
    public static final class Exited extends SecurityException {
        public final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    private SecurityManager before;

    @Override
    protected void before() {
        before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
    }

    @Override
    protected void after() {
        System.setSecurityManager(before);
    }
}
