// Stand-in for Jade's IWailaPlugin: a plugin's client registration hook.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
