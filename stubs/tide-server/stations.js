// Stand-in for the tide-times server (api/backup.tidetimes.example): the one station list that
// both server.js (predictions) and make-db.js (the app's bundled locations database) read.
// Each entry maps one of the app's integer station ids to a tide station of
// @neaps/tide-database (harmonic constituents, datums, timezone, name, region, country, position)
// and, where one lies close by, a current station of the same database.
import { stationsById } from "@neaps/tide-database";

// id: the app's station id; tide / current: @neaps/tide-database ids; keyPoint: shown on the map
// at medium zoom.
export const STATIONS = [
  // United States
  { id: 150, tide: "noaa/8443970", current: "noaa/BOS1114", keyPoint: 1 },   // Boston
  { id: 151, tide: "noaa/8444162", keyPoint: 0 },                           // Boston Light
  { id: 152, tide: "noaa/8465705", keyPoint: 0 },                           // New Haven Harbor
  { id: 153, tide: "noaa/8467150", keyPoint: 0 },                           // Bridgeport
  { id: 154, tide: "noaa/8516945", keyPoint: 0 },                           // Kings Point
  { id: 155, tide: "noaa/8516990", keyPoint: 0 },                           // Willets Point
  { id: 156, tide: "noaa/8531680", keyPoint: 0 },                           // Sandy Hook
  { id: 160, tide: "noaa/8518750", current: "noaa/NYH1927", keyPoint: 1 },  // New York (The Battery)
  { id: 161, tide: "noaa/8574680", keyPoint: 0 },                           // Baltimore
  { id: 162, tide: "noaa/8575512", current: "noaa/cb1102", keyPoint: 0 },   // Annapolis
  { id: 163, tide: "noaa/8638610", current: "noaa/cb0402", keyPoint: 1 },   // Hampton Roads (Sewells Point)
  { id: 164, tide: "noaa/8665530", current: "noaa/ACT6651", keyPoint: 1 },  // Charleston
  { id: 165, tide: "noaa/8724580", current: "noaa/FLK1301", keyPoint: 1 },  // Key West
  { id: 166, tide: "noaa/9410170", current: "noaa/PCT0031", keyPoint: 1 },  // San Diego (Broadway)
  { id: 167, tide: "noaa/9410660", keyPoint: 0 },                           // Los Angeles (Outer Harbor)
  { id: 168, tide: "noaa/9413450", keyPoint: 0 },                           // Monterey
  { id: 169, tide: "noaa/9414290", current: "noaa/SFB1203", keyPoint: 1 },  // San Francisco (Golden Gate)
  { id: 170, tide: "noaa/9414750", keyPoint: 0 },                           // Alameda
  { id: 171, tide: "noaa/9447130", current: "noaa/PUG1516", keyPoint: 1 },  // Seattle
  { id: 172, tide: "noaa/9446484", keyPoint: 0 },                           // Tacoma
  { id: 173, tide: "noaa/9444900", current: "noaa/PUG1623", keyPoint: 0 },  // Port Townsend
  // United Kingdom
  { id: 200, tide: "ticon/dover-dov-gbr-bodc", keyPoint: 1 },
  { id: 201, tide: "ticon/deal_pier-dlp-gbr-cco", keyPoint: 0 },
  { id: 202, tide: "ticon/newhaven-nha-gbr-bodc", keyPoint: 0 },
  { id: 203, tide: "ticon/portsmouth-ptm-gbr-bodc", keyPoint: 1 },
  { id: 204, tide: "ticon/southampton-sou-gbr-da_idh", keyPoint: 0 },
  { id: 205, tide: "ticon/avonmouth-avo-gbr-bodc", keyPoint: 0 },
  { id: 206, tide: "ticon/devonport-dev-gbr-bodc", keyPoint: 0 },
  { id: 207, tide: "ticon/newlyn-new-gbr-bodc", keyPoint: 1 },
  { id: 208, tide: "ticon/milford_haven-mha-gbr-bodc", keyPoint: 0 },
  { id: 209, tide: "ticon/holyhead-hol-gbr-bodc", keyPoint: 0 },
  { id: 210, tide: "ticon/liverpool_gladstone_dock-liv-gbr-bodc", keyPoint: 1 },
  { id: 211, tide: "ticon/llandudno-lla-gbr-bodc", keyPoint: 0 },
  { id: 212, tide: "ticon/leith-lei-gbr-bodc", keyPoint: 1 },
  { id: 213, tide: "ticon/aberdeen-abe-gbr-bodc", keyPoint: 1 },
  { id: 214, tide: "ticon/north_shields-nsh-gbr-bodc", keyPoint: 0 },
  { id: 215, tide: "ticon/whitby-whi-gbr-bodc", keyPoint: 0 },
  { id: 216, tide: "ticon/harwich-har-gbr-bodc", keyPoint: 1 },
  { id: 217, tide: "ticon/felixstowe-fel-gbr-bodc", keyPoint: 0 },
  { id: 218, tide: "ticon/lowestoft-low-gbr-bodc", keyPoint: 0 },
  // Ireland
  { id: 300, tide: "ticon/dublin_port-dub-irl-mi_c", keyPoint: 1 },
  { id: 301, tide: "ticon/skerries_harbour-ske-irl-mi_c", keyPoint: 0 },
  { id: 302, tide: "ticon/galway_port-gal-irl-mi_c", keyPoint: 1 },
  { id: 303, tide: "ticon/dunmore_east_harbour-dun-irl-mi_c", keyPoint: 0 },
  { id: 304, tide: "ticon/ballycotton_harbour-bal-irl-mi_c", keyPoint: 0 },
  { id: 305, tide: "ticon/castletownbere_port-cas-irl-mi_c", keyPoint: 0 },
  // France
  { id: 400, tide: "ticon/brest-822-fra-uhslc_fd", keyPoint: 1 },
  { id: 401, tide: "ticon/le_conquet-152-fra-refmar", keyPoint: 0 },
  { id: 402, tide: "ticon/roscoff-54-fra-refmar", keyPoint: 0 },
  { id: 403, tide: "ticon/saint_malo-410-fra-refmar", keyPoint: 1 },
  { id: 404, tide: "ticon/cherbourg-13-fra-refmar", keyPoint: 0 },
  { id: 405, tide: "ticon/le_havre-4-fra-refmar", keyPoint: 1 },
  { id: 406, tide: "ticon/boulogne_sur_mer-111-fra-refmar", keyPoint: 0 },
  { id: 407, tide: "ticon/calais-55-fra-refmar", keyPoint: 0 },
  { id: 408, tide: "ticon/dunkerque-2-fra-refmar", keyPoint: 0 },
  // Australia
  { id: 500, tide: "ticon/sydney_fort_denison-60370-aus-bom", keyPoint: 1 },
  { id: 501, tide: "ticon/melbourne_williamstown-60780-aus-bom", keyPoint: 0 },
  { id: 502, tide: "ticon/hobart-61220-aus-bom", keyPoint: 0 },
  // New Zealand
  { id: 600, tide: "ticon/auckland-auct-nzl-ttw", keyPoint: 1 },
  { id: 601, tide: "ticon/wellington-wlgt-nzl-ttw", keyPoint: 0 },
  // South Africa
  { id: 700, tide: "ticon/cape_town-704-zaf-uhslc_fd", keyPoint: 1 },
  { id: 701, tide: "ticon/durban-181-zaf-uhslc_fd", keyPoint: 0 },
];

// Resolves every entry against the tide database. Name, region, country, position and timezone
// are the tide station's; a missing database id is an error, so the list can't silently shrink.
export function loadStations() {
  return STATIONS.map((entry) => {
    const tide = stationsById.get(entry.tide);
    if (!tide || tide.kind !== "tide") {
      throw new Error("No tide station " + entry.tide + " for id " + entry.id);
    }
    let current = null;
    if (entry.current) {
      current = stationsById.get(entry.current);
      if (!current || current.kind !== "current" || current.harmonic_constituents.length === 0) {
        throw new Error("No current harmonics " + entry.current + " for id " + entry.id);
      }
    }
    return {
      id: entry.id,
      name: tide.name,
      state: tide.region || "",
      country: tide.country,
      countryCode: tide.country_code,
      latitude: Number(tide.latitude.toFixed(6)),
      longitude: Number(tide.longitude.toFixed(6)),
      timezone: tide.timezone,
      keyPoint: entry.keyPoint,
      tide: tide,
      current: current,
    };
  });
}
