/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * A favorites folder or group: a FavoritesContainer object whose Members are the favorite objects
 * (in order) and whose SubContainers are its groups.
 */
public class OMRFavoritesContainer extends Metadata implements FavoritesFolder, FavoritesGroup {
    public OMRFavoritesContainer(OMIServer server, Root entity) {
        super(server, entity);
    }

    private AssociationList members() { return getRepositoryEntity().mdList("Members"); }

    public List<MetadataInterface> getFavorites() {
        List<MetadataInterface> out = new ArrayList<MetadataInterface>();
        for (Object o : members()) out.add(getServer().wrap((Root) o));
        return out;
    }

    public int getFavoriteCount() { return members().size(); }
    public boolean isEmpty() { return members().isEmpty() && getRepositoryEntity().mdList("SubContainers").isEmpty(); }
    public boolean containsFavorite(MetadataInterface object) throws java.rmi.RemoteException { return members().contains(object.getRepositoryEntity()); }
    public int getFavoriteIndex(MetadataInterface object) throws java.rmi.RemoteException { return members().indexOf(object.getRepositoryEntity()); }

    @SuppressWarnings("unchecked")
    public void addFavorite(MetadataInterface object) throws java.rmi.RemoteException { members().add(object.getRepositoryEntity()); }

    @SuppressWarnings("unchecked")
    public void insertFavorite(MetadataInterface object, int index) throws java.rmi.RemoteException {
        members().remove(object.getRepositoryEntity());
        members().add(Math.min(index, members().size()), object.getRepositoryEntity());
    }

    public void removeFavorite(MetadataInterface object) throws java.rmi.RemoteException { members().remove(object.getRepositoryEntity()); }
    public void removeAllFavorites() { members().clear(); }

    public List<FavoritesGroup> getFavoritesGroups() {
        List<FavoritesGroup> out = new ArrayList<FavoritesGroup>();
        for (Object o : getRepositoryEntity().mdList("SubContainers")) out.add(new OMRFavoritesContainer(getServer(), (Root) o));
        return out;
    }

    public boolean hasDuplicateFavoritesGroup(String name) throws java.rmi.RemoteException {
        for (FavoritesGroup g : getFavoritesGroups()) if (name.equals(g.getName())) return true;
        return false;
    }

    public void removeFavoritesGroup(FavoritesGroup group) throws java.rmi.RemoteException {
        getRepositoryEntity().mdList("SubContainers").remove(group.getRepositoryEntity());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getChildren() {
        List out = new ArrayList(getFavoritesGroups());
        out.addAll(getFavorites());
        return out;
    }
}
