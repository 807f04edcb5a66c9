/*
 * Callbacks for network results: response bytes or an error message.
 */
package unnamed;

public interface ResponseDistributor {

    public abstract void distribution(byte[] out, NetResponse netResponse);

    public abstract void errorDistribution(String errorMessage, NetResponse netResponse);

}
