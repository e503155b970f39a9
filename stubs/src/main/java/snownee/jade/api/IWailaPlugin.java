// Stand-in for Jade's IWailaPlugin.
package snownee.jade.api;

public class IWailaPlugin {
}
