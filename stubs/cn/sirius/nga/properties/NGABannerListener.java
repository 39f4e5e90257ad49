// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
